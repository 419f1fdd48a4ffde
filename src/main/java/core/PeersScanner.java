package core;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import worker.PeersScannerWorker;

/**
 * Scans the network in order to retrieve the available peers
 * 
 *
 */
public class PeersScanner implements Runnable {
	
	private CommunicationManager communicationManager;
	private String subnet;
	private int hostsNumber;
	private int lowerPort;
	private int upperPort;
	private ArrayList<String> availablePeers;
	private volatile ArrayList<String> newPeers = null;
	private volatile boolean scanning;
	
	/**
	 * Constructs the PeersScanner reading network details from the properties file
	 * @throws Exception when the properties file can't be retrieved from the classpath
	 */
	public PeersScanner(CommunicationManager communicationManager) throws Exception {
		this.communicationManager = communicationManager;
		Properties netProps = new Properties();
		InputStream inputStream = getClass().getResourceAsStream("/network.properties");
		netProps.load(inputStream);
		inputStream.close();
		String subnetFromProps = netProps.getProperty("subnet");
		subnet = subnetFromProps.substring(0, subnetFromProps.indexOf("/")-1);
		int cidr = Integer.valueOf(subnetFromProps.substring(subnetFromProps.indexOf("/")+1, subnetFromProps.length()));
		hostsNumber = (int)Math.pow(2, (32-cidr));
		lowerPort = Integer.valueOf(netProps.getProperty("lower.port"));
		upperPort = Integer.valueOf(netProps.getProperty("upper.port"));
		availablePeers = new ArrayList<>();
		scanning = true;
	}
	
	@Override
	public void run() {
		try {
			long minTimeTillScan = System.currentTimeMillis() + 60000;
			while(scanning) {
				if (System.currentTimeMillis() > minTimeTillScan) {
					communicationManager.setCurrentPeers(scan());
					minTimeTillScan = System.currentTimeMillis() + 60000; //scan each 1 min
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Scans the network and returns the currently available peers
	 * @return the currently active peers
	 * @throws Exception
	 */
	public ArrayList<String> scan() throws Exception {
		
		availablePeers.clear();
		ExecutorService executor = Executors.newFixedThreadPool(8);
		for (int i=1; i<hostsNumber-1; ++i) {
			for (int port=lowerPort; port<=upperPort; ++port) {
				InetSocketAddress socketAddress = new InetSocketAddress(subnet.concat(String.valueOf(i)), port);
				Runnable worker = new PeersScannerWorker(this, socketAddress);
				executor.execute(worker);
			}
		}
		executor.shutdown();
		while (!executor.isTerminated()) {
			;
		}
		return selectCurrentPeers(availablePeers);
	}
	
	/**
	 * Selects up to three peers, picked at random when more are available
	 * @param availablePeers the available peers for the communication
	 * @return the selected peers
	 */
	private ArrayList<String> selectCurrentPeers(ArrayList<String> availablePeers) {
		ArrayList<String> currentPeers = new ArrayList<>();
		if (availablePeers.isEmpty()) {
			newPeers = currentPeers;
			return currentPeers;
		} else if (availablePeers.size() <= 3) {
			//a copy, as the next scan clears availablePeers
			newPeers = new ArrayList<>(availablePeers);
			return newPeers;
		}
		Random r = new Random();
		for (int i=0; i<3; ++i) {
			int idx = r.nextInt(availablePeers.size());
			currentPeers.add(availablePeers.remove(idx));
		}
		newPeers = currentPeers;
		return currentPeers;
	}
	
	/**
	 * Add a peer to the list of available peers
	 * @param peer the peer to add
	 */
	public synchronized void addAvailablePeer(String peer) {
		availablePeers.add(peer);
	}
	
	/**
	 * Stops the scanning action
	 */
	public void stopScanning() {
		scanning = false;
	}

	/**
	 * Returns the last computed currently available peers 
	 * @return the newPeers computed in exploring the subnet of the local area network
	 */
	public ArrayList<String> getNewPeers() {
		return newPeers;
	}
	
}
