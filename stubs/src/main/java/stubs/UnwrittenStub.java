package stubs;

/**
 * 替身（不属于本产品）：尚未写替身的服务，对每个请求回送错误码报文，不会不作应答。
 */
public class UnwrittenStub extends StubService {

	@Override
	protected byte[] reply(byte[] body) throws Exception {
		throw new UnsupportedOperationException(serviceName + " 没有替身");
	}
}
