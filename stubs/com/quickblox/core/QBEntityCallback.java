package com.quickblox.core;

import android.os.Bundle;

import com.quickblox.core.exception.QBResponseException;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see InProcessServer): the answer of a
 * request, always delivered on the main looper.
 */
public interface QBEntityCallback<T> {
    void onSuccess(T result, Bundle bundle);

    void onError(QBResponseException e);
}
