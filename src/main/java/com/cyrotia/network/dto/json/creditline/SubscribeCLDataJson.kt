package com.cyrotia.network.dto.json.creditline

/**
 * Body of the credit line subscription call; it carries no field.
 */
class SubscribeCLDataJson
