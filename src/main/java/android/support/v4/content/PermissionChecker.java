/*
 * Checks a permission in two stages: the platform permission check, then, for permissions tied to
 * an app operation, a noted proxy op for the calling package. Results are 0 granted, -1 denied and
 * -2 denied by the app operation.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Binder;
import android.os.Process;
import android.support.v4.app.AppOpsManagerCompat;

public final class PermissionChecker {
   public static int checkPermission(Context context, String permission, int pid, int uid, String packageName) {
      if (context.checkPermission(permission, pid, uid) == -1) {
         return -1;
      } else {
         String op = AppOpsManagerCompat.permissionToOp(permission);
         if (op == null) {
            return 0;
         } else {
            String callingPackage = packageName;
            if (packageName == null) {
               // With no package given, the first package sharing the uid is used; a uid with no
               // packages is denied.
               String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
               if (packagesForUid == null || packagesForUid.length <= 0) {
                  return -1;
               }

               callingPackage = packagesForUid[0];
            }

            return AppOpsManagerCompat.noteProxyOp(context, op, callingPackage) != 0 ? -2 : 0;
         }
      }
   }

   public static int checkSelfPermission(Context context, String permission) {
      return checkPermission(context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
   }

   public static int checkCallingPermission(Context context, String permission) {
      String packageName;
      // Only a call from this same process is attributed to this app's package; otherwise the
      // package is looked up from the caller's uid.
      if (Binder.getCallingPid() == Process.myPid()) {
         packageName = context.getPackageName();
      } else {
         packageName = null;
      }

      return checkPermission(context, permission, Binder.getCallingPid(), Binder.getCallingUid(), packageName);
   }
}
