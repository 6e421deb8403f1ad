/*
 * Stand-in for the push-notification SDK, which cannot run here: aj.b(context) gives the init
 * builder, and starting it registers nothing.
 */
package com.onesignal;

import android.content.Context;

public class aj {
    public enum l {
        Notification
    }

    public static Builder b(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder a(l displayOption) {
            return this;
        }

        public Builder a(boolean unsubscribeWhenNotificationsAreDisabled) {
            return this;
        }

        public void a() {
        }
    }
}
