/*
 * Default request callbacks: every response counts as 200, and false returns leave the default
 * success or failure message in place.
 */
package com.elvator.support.app;

public class AsyncPostDialog$DefaultAsyncPostTask implements AsyncPostDialog$IAsyncPostTask {
   @Override
   public boolean onSuccess() {
      return false;
   }

   @Override
   public boolean onFail() {
      return false;
   }

   @Override
   public int handleResponse(String response) {
      return 200;
   }
}
