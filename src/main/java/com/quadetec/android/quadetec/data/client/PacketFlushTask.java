/*
 * Waits 100 ms, then takes everything queued in Client.sendBuffer, empties the buffer, and writes
 * its contents to the stock connection in one call.
 */
package com.quadetec.android.quadetec.data.client;

class PacketFlushTask implements Runnable
{
	@Override
	public void run()
	{
		try
		{
			Thread.sleep(100);

			synchronized (Client.bufferLock)
			{
				byte[] dataToSend = null;
				
				synchronized (Client.sendBuffer)
				{
					synchronized (Client.sendBufferLength)
					{
						if (Client.sendBufferLength > 0)
						{
							// Only a buffer that starts with the 0x1B header marker is sent; any
							// other content is discarded, but the buffer is still cleared.
							if (Client.sendBuffer[0] == 0x1B)
							{
								dataToSend = new byte[Client.sendBufferLength];
								System.arraycopy(Client.sendBuffer, 0, dataToSend, 0, Client.sendBufferLength);
							}

							Client.sendBufferLength = 0;

							for (int i = 0; i < Client.sendBuffer.length; i++)
								Client.sendBuffer[i] = 0;
						}
					}
				}

				// The write happens after the inner locks are released, but bufferLock is still
				// held, so no new data can be flushed in between.
				if (dataToSend != null)
				{
					if (!Client.stockConnection.write(dataToSend))
						Client.checkConnection();
				}
			}
		}
		catch (InterruptedException ex)
		{
			ex.printStackTrace();
		}
	}
}
