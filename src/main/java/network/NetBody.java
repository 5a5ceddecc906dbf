/*
 * Holds one POST job for ProtocolRunable: an id, target URL, post body and callback, plus a public
 * active flag that starts true and is read before and after sending.
 */
package network;

public class NetBody 
{
	
	private String postData;
	private PinTuanCallback callback;
	private String url;
	private int id;
	
	public boolean active;

	
	public NetBody(int id,String url,String postData, PinTuanCallback callback)
	{
		this.id = id;
		this.url = url;
		this.postData = postData;
		this.callback = callback;
		this.active = true;
	}
	
	public String getUrl()
	{
		return this.url;
	}
	
	public String getPostData()
	{
		return this.postData;
	}
	
	public int getId()
	{
		return this.id;
	}
	
	public PinTuanCallback getCallback()
	{
		return this.callback;
	}
}
