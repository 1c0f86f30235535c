/*
 * Contract for a displayable error: text resolved through a Context, plus a type limited to
 * ErrorType values.
 */
package com.jalrerel.base.api;

import android.content.Context;

import androidx.annotation.IntDef;

public interface Error {
    String getError(Context context);
    int getType();

    @IntDef({ErrorType.SUCCESS, ErrorType.FAILURE, ErrorType.INFO})
    @interface ErrorType {
        int SUCCESS = 1;
        int FAILURE = 2;
        int INFO = 3;
    }
}
