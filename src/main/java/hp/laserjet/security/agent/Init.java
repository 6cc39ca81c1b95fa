/*
 * Loads the securityagent library and runs the native initialize; init turns true only after both
 * return, so an exception leaves it false and a later call tries again.
 */
package hp.laserjet.security.agent;

class Init
{
	private static boolean init = false;

	private static native void initialize();

	static void initJNI()
	{
		if (!init)
		{
			try
			{
				System.err.println("Loading Security Agents shared library.");
				System.loadLibrary("securityagent");
				System.err.println("Loaded Library");

				initialize(); // perform any initialization

				init = true;
			}
			catch (Exception e)
			{
				e.printStackTrace(System.err);
			}
		}
	}
}
