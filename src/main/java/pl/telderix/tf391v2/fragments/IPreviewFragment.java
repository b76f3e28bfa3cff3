/*
 * Declares one callback that shows a player's information by id.
 */
package pl.telderix.tf391v2.fragments;

public interface IPreviewFragment {

    public void showPlayerInfo(int playerId);

}
