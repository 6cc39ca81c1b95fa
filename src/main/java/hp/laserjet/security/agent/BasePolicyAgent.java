/*
 * Base of policy agents: holds a GUID, a priority and a display name, and leaves setPolicy, which
 * gets a subject and a callback, to subclasses. Every constructor starts the priority at 0.
 */
package hp.laserjet.security.agent;

import hp.laserjet.GUID;
import hp.laserjet.GUIDGenerator;

/**
 * Base class for policy agents, which set the policy of a security subject.
 */
public abstract class BasePolicyAgent implements IAgent {
    private GUID mID;

    private int mPriority;

    private String name = "Policy Agent";

    private int handle;

    public BasePolicyAgent() {
	mID = GUIDGenerator.getGUID();
	mPriority = 0;
    }

    public BasePolicyAgent(GUID id) {
	mID = id;
	mPriority = 0;
    }

    /**
     * Runs this() first, so a GUID is generated before the default name is replaced.
     */
    public BasePolicyAgent(String name) {
	this();
	this.name = name;
    }

    public abstract void setPolicy(SecuritySubject subject, AuthCallback cb);

    public final GUID getID() {
	return mID;
    }

    public final int getPriority() {
	return mPriority;
    }

    // Negative priorities are clamped to 0
    public final void setPriority(int priority) {
	mPriority = (priority >= 0) ? priority : 0;
    }

    public void setName(String name) {
	this.name = name;
    }

    public String getName() {
	return name;
    }
}
