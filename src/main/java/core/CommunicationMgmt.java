package core;

import data.DataMessage;

/**
 * Management interface for the communication
 * 
 *
 */
public interface CommunicationMgmt {

	public void dataReceived(DataMessage dataMsg);
}
