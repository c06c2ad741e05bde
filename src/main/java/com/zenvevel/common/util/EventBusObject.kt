package com.zenvevel.common.util

/**
 * Wraps a value posted on the event bus under a tag, e.g. EventBusObject(organId) on
 * "update_organ_id"; subscribers take EventBusObject<Int> and read value.
 */
class EventBusObject<T>(val value: T)
