/*
 * Names the stages of an initialisation: idle, queued, running, success or failure.
 */
package app.init;

public enum InitState {
    IDLE,
    IN_QUEUE,
    IN_PROGRESS,
    FINISHED_SUCCESS,
    FINISHED_FAIL,

}
