/*
 * Table for Relationship records using only the inherited base operations.
 */
package com.jalrerel.data.tables

import com.jalrerel.data.api.model.response.Relationship

class RelationsTable(relations: Relations) : DatabaseTableImpl<Relationship>(relations)
