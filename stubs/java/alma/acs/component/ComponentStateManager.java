// Stand-in for the container framework: tells a component the state the container keeps for it.
package alma.acs.component;

import alma.ACS.ComponentStates;

public interface ComponentStateManager {
	ComponentStates getCurrentState();
}
