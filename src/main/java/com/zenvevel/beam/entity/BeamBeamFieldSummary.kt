package com.zenvevel.beam.entity

/**
 * A yard's count summary; BeamApi names it, nothing reads it.
 */
class BeamBeamFieldSummary
