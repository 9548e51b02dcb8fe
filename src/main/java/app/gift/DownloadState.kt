package app.gift

/** Shared by the OTA dialog's button and key listeners: whether the update is downloading. */
class DownloadState {
    @JvmField var inProgress = false
}
