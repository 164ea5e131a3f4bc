package com.braririo.core.app.presentation.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.braririo.core.R

/**
 * An error message with one button that closes the dialog and then runs onClickOk.
 */
class UnknownErrorDialog(context: Context, onClickOk: () -> Unit) : AlertDialog(context) {

    init {
        setTitle(R.string.error_title)
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok)) { _, _ -> onClickOk() }
    }

    fun setErrorMessage(message: String): UnknownErrorDialog = apply { setMessage(message) }
}
