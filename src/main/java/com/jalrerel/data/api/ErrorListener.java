/*
 * Callback that receives an error object from the base api package.
 */
package com.jalrerel.data.api;

public interface ErrorListener {
  void onError(com.jalrerel.base.api.Error error);
}
