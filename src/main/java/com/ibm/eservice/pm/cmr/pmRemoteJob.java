package com.ibm.eservice.pm.cmr;

import com.tivoli.twg.engine.TWGRemoteJobManager;
import com.tivoli.twg.libs.LongValueSet;

/**
 * This class is used to create and delete a Remote Job.
 */
public class pmRemoteJob {

	/**
	 * Constructor.
	 * 
	 * @param moids
	 *            The list of moids which to run job against
	 * @param jobLabel
	 *            The label of the job
	 * @param Toid
	 *            The toid of the parent task
	 */
	public pmRemoteJob(LongValueSet moids, String jobLabel, long Toid) {

		// This runs the "GenerateReports" command under the parent task's toid. moids must be
		// non-null, because its first entry is saved below. The result replaces the -1 default.
		jobId = TWGRemoteJobManager.createJob(jobLabel, // label
				Toid, // taskInstanceID
				"GenerateReports", // command
				moids, // moid list
				null, // job macros
				40,
				1,
				1);
		// save the moid the job was created for
		moid = moids.GetValue(0);
	}

	/**
	 * Activates the job.
	 * 
	 */
	public long activateJob() {

		System.out.println("activating job with id = " + jobId);

		// Enqueues the job to the moid list given at creation.
		return TWGRemoteJobManager.activateJob(jobId);
	}

	/**
	 * Activates the job for the given moids.
	 * 
	 * @param moids
	 *            The list of moids to which the job should be enqueued.
	 */
	public long activateJob(LongValueSet moids) {

		System.out.println("activating job passing in moids and with id = " + jobId);

		// Enqueues the job to the given moids instead of the list used at creation.
		return TWGRemoteJobManager.activateJob(jobId, moids, null);
	}

	/**
	 * Deletes the job, if one was created.
	 * 
	 */
	public void deleteJob() {
		// -1 is the initial value and means no job was created, so nothing is deleted.
		if (jobId != -1) {

			System.out.println("deleting job with id = " + jobId);

			TWGRemoteJobManager.deleteJob(jobId);
		}
	}

	/**
	 * Cancels activation of the job, if one was created.
	 * 
	 */
	public void cancelJob() {
		if (jobId != -1) {

			System.out.println("cancelling job with id = " + jobId);

			TWGRemoteJobManager.cancelJobActivation(jobId);
		}
	}

	/**
	 * Get the id of the remotejob.
	 * 
	 * @return long The id of the remote job added using the TWGRemoteJobManager.
	 */
	public long getRemoteJobId() {
		return jobId;
	}

	/**
	 * Stays -1 until the constructor stores the id returned by createJob.
	 */
	private long jobId = -1;

	private long moid = -1;
}
