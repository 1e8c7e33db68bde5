/*
 * Callback interface that delivers a list of participant strings when participants change.
 */
package io.rong.imkit.plugin.location;

import java.util.List;

public interface IParticipantChangedListener {

    void onParticipantChanged(List<String> participants);

}
