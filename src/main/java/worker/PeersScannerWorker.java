/*
 * Probes one address with a TCP connect that waits up to 5000 ms and, if the connect succeeds,
 * reports the address to the shared PeersScanner as "host:port".
 */
package worker;

import core.PeersScanner;

import java.net.InetSocketAddress;
import java.net.Socket;

public class PeersScannerWorker implements Runnable {


    private PeersScanner peersScanner;
    private InetSocketAddress socketAddress;

    public PeersScannerWorker(PeersScanner peersScanner, InetSocketAddress socketAddress) {

        this.peersScanner = peersScanner;
        this.socketAddress = socketAddress;
    }


    @Override
    public void run() {

        boolean reachable = false;
        Socket socket = new Socket();
        System.out.print("attempting to connect to : "+socketAddress.toString());
        try {
            try {
                socket.connect(socketAddress, 5000);
                reachable = true;
            } catch (Exception e) { // if couldn't connect it throws exeption
                reachable = false;
            }
            socket.close();
        }catch (Exception e) {
            e.printStackTrace();
        }

        if (reachable) {
            peersScanner.addAvailablePeer(socketAddress.toString().substring(socketAddress.toString().indexOf("/")+1,socketAddress.toString().length()));
        }
    }
}
