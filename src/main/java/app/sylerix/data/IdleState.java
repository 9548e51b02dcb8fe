/*
 * Stateless variant whose single shared instance is created when the class loads.
 */
package app.sylerix.data;

public final class IdleState extends com.bumptech.glide.d_2 {
    public static final IdleState instance = new IdleState();
}
