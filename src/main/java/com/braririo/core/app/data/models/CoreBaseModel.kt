package com.braririo.core.app.data.models

import java.io.Serializable

/**
 * Base of every model the app parses or stores.
 */
abstract class CoreBaseModel : Serializable
