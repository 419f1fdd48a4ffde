package core;

import data.DataMessage;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

import worker.InboundCommunicationWorker;
import worker.OutboundCommunicationWorker;

/**
 * Manages the communication within the network.
 * 
 */

public class CommunicationManager implements Runnable {
	
	private int port;
	private CommunicationMgmt subscription;
	private ArrayList<String> currentPeers;
	private PeersScanner peersScanner;
	private volatile boolean listening;
	private volatile ServerSocket serverSocket;
	private Thread listener;
	
	/**
	 * Defines the CommunicationManager instance.
	 * @param port the port to which clients/servers have to send their messages
	 */
	public CommunicationManager(int port) {
		this.port = port;
		currentPeers = new ArrayList<String>();
	}
	
	/**
	 * Defines the CommunicationManager instance.
	 * @param port the port to which clients/servers have to send their messages
	 * @param subscription the specific client that should receive messages 
	 */
	public CommunicationManager(int port, CommunicationMgmt subscription) {
		this.port = port;
		this.subscription = subscription;
		currentPeers = new ArrayList<String>();
	}
	
	/**
	 * Starts the CommunicationManager.
	 * @throws Exception if an error occurs when a connection is established
	 */
	public void start() throws Exception {
		
		//starts the scanner
		peersScanner = new PeersScanner(this);
		listener = new Thread(this);
		//starts the connection manager
		listener.start();
		
	}
	
	/**
	 * Starts a thread which watch for messages to read or write and 
	 * executes the corresponding action leveraging a thread to do the task.
	 */
	@Override
	public void run() {
		try (ServerSocket serverSocket = new ServerSocket(port)) {
			this.serverSocket = serverSocket;
			currentPeers = peersScanner.scan();
			Thread workerScanner = new Thread(peersScanner);
			workerScanner.start();
			listening = true;
			while (listening) {
				Socket socket = serverSocket.accept();
				if (subscription != null) {
					Thread worker = new Thread(new InboundCommunicationWorker(socket, currentPeers, subscription));
					worker.start();
				} else {
					Thread worker = new Thread(new InboundCommunicationWorker(socket, currentPeers));
					worker.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Publishes a message to all the peers in the network reading it from their port.
	 * @param payload the payload of the message to send
	 */
	public<T> void transmit(T payload) {
		DataMessage dataMsg = new DataMessage(payload);
		if (currentPeers.size() > 0) {
			Thread worker = new Thread(new OutboundCommunicationWorker(dataMsg, currentPeers));
			worker.start(); 
		} else {
			Thread worker = new Thread(new OutboundCommunicationWorker(dataMsg, currentPeers, peersScanner));
			worker.start();
		}
	}
	
	/**
	 * Stops the communication manager.
	 */
	public void stop() {
		try {
			peersScanner.stopScanning();
			listening = false;
			//ends the accept loop and releases the port
			serverSocket.close();
			listener.join();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the subscription for the communication manager.
	 * @param subscription the consumer's implementation
	 */
	public void setSubscription(CommunicationMgmt subscription) {
		this.subscription = subscription;
	}
	
	/**
	 * Return true if currently listening for data sent by peers in the network
	 * @return true if the connection manager is currently listening, false otherwise
	 */
	public boolean isListening() {
		return listening;
	}

	/**
	 * Returns the socket addresses of the currently selected peers (at most three).
	 * @return the currentPeers
	 */
	public ArrayList<String> getCurrentPeers() {
		return currentPeers;
	}

	/**
	 * Sets the socket addresses of the currently selected peers.
	 * @param currentPeers the currentPeers to set
	 */
	public void setCurrentPeers(ArrayList<String> currentPeers) {
		this.currentPeers = currentPeers;
	}

}
