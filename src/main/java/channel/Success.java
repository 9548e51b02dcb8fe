/*
 * Result holder wrapping a successful value.
 */
package channel;

public final class Success extends MoreItemViewHolder {

    public final Object value;

    public Success(Object obj, int i) {
        this.value = obj;
    }
}
