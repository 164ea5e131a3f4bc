/*
 * A view model base that adds nothing to KosmoViewModel.
 */
package com.braririo.core.app.domain.view_models

import com.braririo.kosmo.KosmoViewModel

abstract class CoreBaseKtViewModel : KosmoViewModel()
