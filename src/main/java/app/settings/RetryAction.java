/*
 * Callback for the filter screen's empty state: code 0 calls the view model's retry(), and any
 * other code calls requestInitialFocus().
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RetryAction implements functions.Callback2 {

    public final int which;
    public final FilterViewModel viewModel;

    public RetryAction(final int which, final FilterViewModel viewModel) {
        this.which = which;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Only 0 is special; EmptySearchSection passes 1 for the overlay's dismiss path.
        switch (this.which) {
            case 0: {
                this.viewModel.retry();
                return Unit.INSTANCE;
            }
            default: {
                this.viewModel.requestInitialFocus();
                return Unit.INSTANCE;
            }
        }
    }
}
