/*
 * Wraps one TCP connection to a fixed host and port with data streams, reporting success as 1 and
 * failure as 0 instead of throwing. connect must run before send or receive, and disconnect closes
 * everything.
 */
package com.selbelix.hmi.service.file.tool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

public class SocketClient {
    String ip_addr = null;
    int port;
    Socket s = null;
    DataInputStream inStream = null;
    DataOutputStream outStream = null;
    
    public SocketClient(String connect_ip_addr, int connect_port){
        ip_addr = connect_ip_addr;
        port = connect_port;
    }
    
    public int connect(){
        try{
            // Any failure, such as an unknown host or refused connection, returns 0.
            s = new Socket(ip_addr, port);
            inStream = new DataInputStream(s.getInputStream());
            outStream = new DataOutputStream(s.getOutputStream());
            return 1;
        }catch(Exception e){
            return 0;
        }
    }
    
    public int disconnect(){
      // With no socket, disconnect counts as done and returns 1; s is cleared only after all three
      // closes succeed.
      if(s != null){
          try{
            outStream.close();
            inStream.close();
            s.close();
            s = null;
            return 1;
          }catch(Exception e){
              return 0;
          }
      }else{
          return 1;
      }
    }
    
    
    public int send(byte[] data, int num_bytes){
        try{
        	outStream.write(data, 0, num_bytes);
        	outStream.flush();
            return 1;
        }catch(Exception e){
            System.out.println("num_bytes="+num_bytes);
            e.printStackTrace();
            return 0;
        }

    }
    
    public int send(byte[] data){
    	try{
    		outStream.write(data);
    		outStream.flush();
    		return 1;
    	}catch(Exception e){
    		return 0;
    	}	
    }
    
    public int receive(byte[] data, int num_bytes, int max_wait_msecond){
        try{
            s.setSoTimeout(max_wait_msecond);
            
            // Returns the count actually read, which may be less than num_bytes, or -1 at end of
            // stream; a timeout or other error returns 0.
            return inStream.read(data, 0, num_bytes);
            
        }catch(Exception e){
            return 0;
        }
    }
    
    protected void finalize() throws Throwable{
        if(s != null){
            disconnect();
        }
    }
}
