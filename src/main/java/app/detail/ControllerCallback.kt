package app.detail

/**
 * The classic home's plain callbacks. Kind 0: a sidebar entry took focus, which counts as user
 * activity. Kind 1: the exit dialog's confirm, which closes the app.
 */
internal class ControllerCallback(private val controller: MainScreenController, private val kind: Int) : DialogActionListener {
    override fun run() {
        when (kind) {
            0 -> controller.markActivity()
            else -> controller.sidebarController.activity.finish()
        }
    }
}
