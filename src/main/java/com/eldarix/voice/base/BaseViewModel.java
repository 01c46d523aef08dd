/*
 * Common ViewModel base; subclasses need a public Application-only constructor so the default
 * factory can build them.
 */
package com.eldarix.voice.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }


}
