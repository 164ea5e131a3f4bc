package com.braririo.core.app.presentation.activities

import com.braririo.core.R
import com.braririo.core.app.presentation.BaseActivity
import com.braririo.core.app.presentation.dialogs.UnknownErrorDialog

abstract class DefaultActivity: BaseActivity() {

    private lateinit var unknownErrorDialog: UnknownErrorDialog

    fun showNetworkError() = showUnknownError({}, getString(R.string.error_no_internet))

    fun showUnknownError(message: String) = showUnknownError({}, message)

    fun showUnknownError(onClickOk: () -> Unit = {}) {
        showUnknownError(onClickOk, getString(R.string.error_unknown))
    }

    fun showUnknownError(
        onClickOk: () -> Unit = {},
        message: String? = null
    ) {
        // The check avoids reading the lateinit property before the first call. A visible dialog
        // is dismissed so only the newest one shows and its window is released.
        if (this::unknownErrorDialog.isInitialized) {
            if (unknownErrorDialog.isShowing) unknownErrorDialog.dismiss()
        }

        unknownErrorDialog = UnknownErrorDialog(this, onClickOk)
            .setErrorMessage(message ?: getString(R.string.error_unknown))

        unknownErrorDialog.show()
    }

}
