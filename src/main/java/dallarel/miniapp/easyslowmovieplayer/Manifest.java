/*
 * Exposes the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package dallarel.miniapp.easyslowmovieplayer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="dallarel.miniapp.easyslowmovieplayer.permission.C2D_MESSAGE";
    }
}
