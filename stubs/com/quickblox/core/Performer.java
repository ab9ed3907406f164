package com.quickblox.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.core.exception.QBResponseException;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see InProcessServer): a request that runs
 * when performAsync is called; the operation runs and its callback is delivered on the main
 * looper, as the SDK's replies are.
 */
public class Performer<T> {
    public interface Operation<T> {
        T run() throws QBResponseException;
    }

    private final Operation<T> operation;

    public Performer(Operation<T> operation) {
        this.operation = operation;
    }

    public void performAsync(final QBEntityCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            T result;
            try {
                result = operation.run();
            } catch (QBResponseException e) {
                callback.onError(e);
                return;
            }
            callback.onSuccess(result, new Bundle());
        });
    }
}
