// Stand-in for the Instabug SDK: the contract that the first-commit base fragment b.a.b compiles
// against (a presenter type and the view side that b implements).
package com.instabug.library.b.a;

public interface a {

    /** The presenter a fragment is parameterised with. */
    interface a_2 {
    }

    /** The view side of the contract. */
    interface b {
        Object m();

        void n();
    }
}
