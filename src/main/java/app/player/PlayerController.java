package app.player;

/** What the yogurt live panel calls to switch to a channel it lists; the yogurt shell implements it. */
public interface PlayerController {
    void play(String id, String title, String logo);
}
