package app.sylerix;

/**
 * Every callback here is empty or only passes its argument to I2.i_2.e. This listener records
 * nothing and changes no state.
 */
public final class PlayerEventLogger implements n0.c_2 {
    @Override // n0.c_2
    public final void a(media.common.H_2 error) {
    }

    @Override // n0.c_2
    public final void b(f0.b0_2 videoSize) {
    }

    @Override // n0.c_2
    public final void c(n0.a_2 eventTime, String str) {
        I2.i_2.e("decoderName", str);
    }

    @Override // n0.c_2
    public final void d(int value) {
    }

    @Override // n0.c_2
    public final void e(n0.a_2 eventTime, w0.v_2 loadData) {
    }

    @Override // n0.c_2
    public final void f(n0.a_2 eventTime, int count, long elapsed) {
    }

    @Override // n0.c_2
    public final void g(m0.e_2 counters) {
    }

    @Override // n0.c_2
    public final void h(n0.a_2 eventTime, String str) {
        I2.i_2.e("decoderName", str);
    }

    @Override // n0.c_2
    public final void i(w0.v_2 loadData) {
    }

    @Override // n0.c_2
    public final void j(I0.e_2 player, n0.b_2 events) {
    }

    @Override // n0.c_2
    public final void k(n0.a_2 eventTime, f0.q_2 trackFormat) {
        I2.i_2.e("format", trackFormat);
    }
}
