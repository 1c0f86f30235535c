/*
 * Table of stored exemptions with only the generic base operations.
 */
package com.jalrerel.data.tables

import com.jalrerel.data.api.model.Exemption

class ExemptionsTable(exemptions: Exemptions) : DatabaseTableImpl<Exemption>(exemptions)
