/*
 * Values for MasterService.round, whose default is NONE.
 */
package com.jalrerel.ui.screens.home.services

enum class RoundEdge { TOP, BOTTOM, ALL, NONE }
