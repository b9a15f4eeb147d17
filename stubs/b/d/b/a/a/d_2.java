// Stand-in for the obfuscated ad SDK's ad request (b.d.b.a.a.d_2) and its builder a_2.
package b.d.b.a.a;

import android.os.Bundle;

public final class d_2 {

    /** The request's parameters, handed to the loader. */
    public final Bundle a = new Bundle();

    public static final class a_2 {

        public d_2 a() {
            return new d_2();
        }
    }
}
