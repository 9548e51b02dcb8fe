package app.detail

/** The action a confirm dialog runs after it is dismissed (ClickHandler kind 4). */
fun interface DialogActionListener {
    fun run()
}
