/*
 * A fixed set of five game states. Each is a single shared instance, so states are compared by
 * reference. State() returns each state's number, 1 to 5.
 */
package com.selbelor.shadepicker;

public class GameState {

    public static final GameState PAUSED = new GameState(1);
    public static final GameState PLAYING = new GameState(2);
    public static final GameState GAMEOVER = new GameState(3);
    public static final GameState GAMEINITIAL = new GameState(4);
    public static final GameState GAMECOMPLETED = new GameState(5);
    private final int state;

    private GameState(int state) {
        this.state = state;
    }

    public int State() {
        return state;
    }
}
