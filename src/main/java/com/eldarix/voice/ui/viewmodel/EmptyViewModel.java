/*
 * A view model with no state or actions, for screens such as WoFragment that need no view model
 * logic.
 */
package com.eldarix.voice.ui.viewmodel;

import android.app.Application;

import com.eldarix.voice.base.BaseViewModel;

public class EmptyViewModel extends BaseViewModel {
    public EmptyViewModel(Application application) {
        super(application);
    }



}
