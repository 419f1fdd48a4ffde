/*
 * Sends one DataMessage to every peer in a list, each over its own short connection as a writeUTF
 * string made by Marshaller. The list is either given directly or, when a PeersScanner is given,
 * taken from the scanner once getNewPeers returns something other than null.
 */
package worker;

import core.Marshaller;
import core.PeersScanner;

import data.DataMessage;

import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;

public class OutboundCommunicationWorker implements Runnable {

    private DataMessage dataMsg;
    private ArrayList<String> currentPeers;
    /**
     * Null with the two-argument constructor, so the given list is used as it is.
     */
    private PeersScanner peersScanner;

    public OutboundCommunicationWorker(DataMessage dataMsg, ArrayList<String> currentPeers) {

        this.dataMsg = dataMsg;
        this.currentPeers = currentPeers;
    }

    public OutboundCommunicationWorker(DataMessage dataMsg, ArrayList<String> currentPeers, PeersScanner peersScanner) {

        this(dataMsg, currentPeers);
        this.peersScanner = peersScanner;
    }


    @Override
    public void run() {

        try {

            // no peer known yet: wait for the first scan's result
            if (peersScanner != null) {
                // Blocks this thread, checking every 100 ms. The list used below comes from a
                // second call to getNewPeers.
                while (peersScanner.getNewPeers() == null) {
                    Thread.sleep(100);
                }
                currentPeers = peersScanner.getNewPeers();
            }

            for (int i=0; i < currentPeers.size(); i++) {

                // peers are stored as "host:port"
                String peer = currentPeers.get(i);
                String host = peer.substring(0, peer.indexOf(":"));
                int port = Integer.valueOf(peer.substring(peer.indexOf(":") + 1, peer.length()));

                // a peer that can't be reached doesn't keep the message from the next ones
                try (Socket socket = new Socket(host, port)) {
                    OutputStream outputStream = socket.getOutputStream();
                    DataOutputStream dataOutputStream = new DataOutputStream(outputStream);

                    // The message is marshalled again for each peer. writeUTF rejects strings over
                    // 65535 encoded bytes, and that failure is caught for this peer only.
                    dataOutputStream.writeUTF(Marshaller.marshall(dataMsg));
                    dataOutputStream.flush();

                    dataOutputStream.close();
                    outputStream.close();
                    socket.close();
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        catch(Exception e) {
            // Also catches an interrupt during the polling sleep.
            e.printStackTrace();
        }

    }
}
