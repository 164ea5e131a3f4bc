/*
 * Acts as a no-argument factory returning the CoreToggleFavouriteActivityViewModel scoped to the
 * given activity, so every call during that activity's life shares one instance. A KosmoViewModel
 * result also receives a lambda that yields the activity.
 */
package com.braririo.core.modules.braririo_activity_details.presentation

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.braririo.core.modules.favourites.domain.CoreToggleFavouriteActivityViewModel
import com.braririo.kosmo.KosmoViewModel

class CoreAbsBraririoActivityDetailsFavouriteViewModelProvider(private val activity: AppCompatActivity): () -> ViewModel {

    override fun invoke(): ViewModel {
        val viewModel = ViewModelProvider(activity)[CoreToggleFavouriteActivityViewModel::class.java]

        if (viewModel is KosmoViewModel) {
            viewModel.setActivity { activity }
        }
        return viewModel
    }
}
