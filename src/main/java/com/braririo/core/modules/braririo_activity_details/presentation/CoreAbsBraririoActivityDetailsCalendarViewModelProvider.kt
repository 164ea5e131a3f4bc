/*
 * Acts as a factory function that fetches the activity-scoped CoreBookingCalendarViewModel, so
 * repeated calls for the same activity get one shared instance. When that view model is a
 * KosmoViewModel, it is given a lambda that returns the activity.
 */
package com.braririo.core.modules.braririo_activity_details.presentation

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.braririo.core.modules.booking_process_calendar.domain.CoreBookingCalendarViewModel
import com.braririo.kosmo.KosmoViewModel

class CoreAbsBraririoActivityDetailsCalendarViewModelProvider(private val activity: AppCompatActivity) : () -> ViewModel {
    override fun invoke(): ViewModel {

        val viewModel = ViewModelProvider(activity)[CoreBookingCalendarViewModel::class.java]

        if (viewModel is KosmoViewModel) {
            viewModel.setActivity { activity }
        }

        return viewModel
    }
}
