// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): hands a screen's answer to the callback of its request.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import java.util.function.BiConsumer;
import java.util.function.Function;

public class CallbackManager {
    private final SparseArray<BiConsumer<Integer, Intent>> handlers = new SparseArray<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** An answer with an "error" extra is an error; else RESULT_OK with data succeeds and any other is a cancel. */
    public <T> void register(int requestCode, FacebookCallback<T> callback, Function<Intent, T> result) {
        handlers.put(requestCode, (resultCode, data) -> {
            if (data != null && data.hasExtra("error")) {
                callback.onError(new FacebookException(data.getStringExtra("error")));
            } else if (resultCode == Activity.RESULT_OK && data != null) {
                callback.onSuccess(result.apply(data));
            } else {
                callback.onCancel();
            }
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        BiConsumer<Integer, Intent> handler = handlers.get(requestCode);
        if (handler != null) {
            handler.accept(resultCode, data);
        }
        return handler != null;
    }
}
