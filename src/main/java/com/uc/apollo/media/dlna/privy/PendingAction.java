package com.uc.apollo.media.dlna.privy;

/**
 * Work the device is waiting on; only IDLE allows a new request. START, PAUSE and STOP are never
 * set here, since transport commands wait under UPDATE_STATE.
 */
enum PendingAction {
	// idle
	IDLE,
	// state update
	UPDATE_STATE,
	// url and duration update
	UPDATE_URL_AND_DURATION,
	// position update
	UPDATE_POSITION,
	// setUrl
	SET_URL,
	START,
	PAUSE,
	STOP,
	// seek
	SEEK;
}
