/*
 * Runnable holding a b instance; run passes three of its fields to a static method of a.
 */
package com.tencent.android.tpush.service.b;

class c implements Runnable {
    c(b outer) {
        this.a_4 = outer;
    }

    final b a_4;

    @Override
    public void run() {
        a.access$5800(a_4.c_3, a_4.a_4, a_4.b);
    }
}
