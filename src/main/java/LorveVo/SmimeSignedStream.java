/*
 * Produces an S/MIME signed body as a pull stream. It emits an opening boundary, then the source
 * bytes unchanged, then a part carrying a detached PKCS #7 signature, and finally the closing
 * boundary. Every read refills a single buffer through fillBuffer, whose state moves from 0 to 1
 * to 3 to 4. This order means the signature is built only after the source is exhausted and its
 * digest is complete. The static methods do the signing: createSignedData assembles SignedData
 * from buildSignerInfo, hashAlgorithmOid, parseIssuer and addCertificates, with one signer, or two
 * when an extra certificate is given.
 */
package LorveVo;

import java.io.IOException;
import java.io.InputStream;

public class SmimeSignedStream extends InputStream{
    /**
     * Supplies the content bytes and, once they have all been read, the digest used for the
     * signature.
     */
    private  SignableInputStream source= null;
    /**
     * The selector that hashAlgorithmOid maps to an identifier. When it is 0, fillBuffer passes a
     * null digest to sign.
     */
    private  int hashAlgorithm= 0;    
    private  boolean binaryEncoding;
    private  boolean signedAttributes;
    private  boolean includeCertificates;
    private  boolean includeChain = true;
    /**
     * bufferedLength and bufferPosition mark the valid part and the consumed part of buffer. A
     * length of 0 after fillBuffer means the stream has ended.
     */
    private  int bufferedLength = 0;
    private  byte[] buffer = null;
    private  int bufferPosition = 0;
    private  String boundary = "";
    /**
     * Starts at 0, so the first refill emits the opening boundary.
     */
    private  int state = 0;
   
    
    /**
     * signerCert always signs. extraCert, when not null, adds a second SignerInfo and its
     * certificates.
     */
    private SigningCertificate signerCert=null;
    private SigningCertificate extraCert=null;
   
    
    SmimeSignedStream(SignableInputStream source, String boundary, boolean binaryEncoding, boolean signedAttributes, boolean includeCertificates, boolean includeChain, int hashAlgorithm, SigningCertificate signerCert, SigningCertificate extraCert) {
        this.source = source;
        // The boundary is stored with its leading "--" so the opening and closing lines can use it
        // directly. For boundary "b1", the stream opens with "--b1" and closes with "--b1--".
        this.boundary = "--" + boundary;
        this.binaryEncoding = binaryEncoding;
        this.signedAttributes = signedAttributes;
        this.includeCertificates = includeCertificates;
        this.includeChain = includeChain;
        this.hashAlgorithm = hashAlgorithm;
        this.signerCert = signerCert;
        this.extraCert = extraCert;
    }
   
    public int read() throws IOException {
        // Refills only once the current buffer is used up. If fillBuffer yields nothing, the
        // stream is over.
        if(bufferPosition >= bufferedLength) {
            fillBuffer();
            if(bufferedLength == 0) return -1;
        }
        // Masking with 0xFF returns the byte in the range 0 to 255, which keeps -1 free as the end
        // marker. For example, byte -2 is returned as 254.
        return buffer[bufferPosition++] & 0xFF;
    }
   
    public int read(byte[] bytes) throws IOException {
        return read(bytes, 0, bytes.length);
    }
   
    public int read(byte[] bytes, int offset, int length) throws IOException {
        int offsetPosition = 0;
        // Copies across as many refills as needed, until length bytes are copied or fillBuffer
        // yields nothing. The number of bytes copied is returned, or -1 once the stream has ended.
        while (offsetPosition < length) {
            if (bufferPosition >= bufferedLength) fillBuffer();
            if (bufferedLength <= 0) break;
            // Copies the smaller of what the caller still wants and what the buffer holds. Asking
            // for 100 bytes with 30 left copies 30, then refills.
            int copyAmount = Math.min(length - offsetPosition, bufferedLength - bufferPosition);
            System.arraycopy(buffer, bufferPosition, bytes, offset + offsetPosition, copyAmount);
            offsetPosition += copyAmount;
            bufferPosition += copyAmount;
        }
        return (offsetPosition == 0 && length > 0) ? -1 : offsetPosition;
    }
   
   
    public int available() throws IOException {
        // Counts the unread buffered bytes plus what the source reports. The boundary and
        // signature parts not yet built are not counted. A negative sum is clamped to 0.
        int val = (bufferedLength - bufferPosition) + source.available();
        return val > 0 ? val : 0;
    }
   
    public void close() throws IOException {
        source.close();
    }
   
    // states: 0 opening boundary, 1 signed content, 3 signature part, 4 finished
    private void fillBuffer() throws IOException {
        // The buffer is reset first, so state 4, which has no case, leaves bufferedLength at 0 and
        // read reports end of stream.
        bufferPosition = 0;
        bufferedLength = 0;
        switch (state) {
            case 0:
                buffer = TextUtil.getBytes(boundary + "\r\n");
                bufferedLength = buffer.length;
                state = 1;
                break;

            case 1:
                // A new 64 KiB array is used for each chunk, and the source's read result becomes
                // its valid length.
                buffer = new byte[65536];
                bufferedLength = source.read(buffer);
                if (bufferedLength > 0) break;
                // When the source returns 0 or -1, the state becomes 3. With no break, execution
                // falls straight into case 3, so the signature part is built in this same call.
                // Otherwise an empty buffer would be returned, which read would take as end of
                // stream.
                state = 3;

            case 3:
                MimeBuilder b = new MimeBuilder();
                b.append(CryptoConfig.LINE_BREAK);
                b.append(boundary);
                b.append(CryptoConfig.LINE_BREAK);
                b.append("Content-Type: application/pkcs7-signature;  \tname=\"smime.p7s\"\r\n");
                b.append("Content-Disposition: attachment; filename=\"smime.p7s\"\r\n");
                if (binaryEncoding) {
                    b.append("Content-Transfer-Encoding: binary\r\n\r\n");
                } else {
                    b.append("Content-Transfer-Encoding: base64\r\n\r\n");
                }
                byte[] content = null;
                // The digest is fetched only here, after the source has been read to its end, so
                // it covers every content byte already handed out.
                if (hashAlgorithm != 0) content = source.getDigest();
                byte[] signature = sign(content);
                // Binary mode writes the raw DER bytes. Otherwise the signature is base64 text,
                // matching the transfer-encoding header chosen above.
                b.append(binaryEncoding ? signature : TextUtil.base64Encode(signature, 0, signature.length, true));
                b.append(CryptoConfig.SECTION_BREAK);
                b.append(boundary + "--");
                b.append(CryptoConfig.LINE_BREAK);
                buffer = b.toByteArray();
                bufferedLength = buffer.length;
                // State 4 has no case, so every later fillBuffer produces an empty buffer.
                state = 4;
        }
    }
   
    /**
     * An instance wrapper that passes this stream's stored configuration to createSignedData.
     */
    public byte[] sign(byte[] content) throws Asn1RuntimeException {
        return createSignedData(content,
                                  signerCert,
                                  hashAlgorithm,
                                  signedAttributes,
                                  includeCertificates,
                                  includeChain,
                                  extraCert
        );
    }
   
    /**
     * Builds a signedData ContentInfo and returns its DER encoding. It holds version 1 SignedData
     * with one digest algorithm, a data content type whose content is marked absent (a detached
     * signature), optional certificates, and one or two SignerInfo entries.
     */
    public static byte[] createSignedData(byte[] content, SigningCertificate cert, int hashAlgorithm,
                                                                                 boolean signedAttributes, boolean includeCertificates,
                                                                                 boolean includeChain, SigningCertificate extraCert
    ) throws Asn1RuntimeException {
        try {
            // Both certificates are parsed before anything is built, so a bad certificate fails
            // with error 10280 before any signing starts.
            ParsedCertificate sid = parseIssuer(cert);
            ParsedCertificate sid2 = extraCert == null ? null : parseIssuer(extraCert);

            // An unknown selector throws here with error 194.
            DigestAlgorithm algorithmOid = hashAlgorithmOid(hashAlgorithm);

            SignerInfo signerInfo = buildSignerInfo(content, algorithmOid, signedAttributes, sid, cert);
            SignerInfo signerInfo2 = extraCert == null ? null : buildSignerInfo(content, algorithmOid, signedAttributes, sid2, extraCert);

            SignedData signedData = new SignedData();


            signedData.version.value = 1;
            // The algorithm is listed once, even when two signers use it.
            signedData.digestAlgorithms.add(algorithmOid);

            signedData.contentInfo.contentType.oid = "1.2.840.113549.1.7.1";
            signedData.contentInfo.content.value = new EmptyContent();
            // The content is marked not present, so the signed bytes travel only in the MIME part
            // and not inside the signature.
            signedData.contentInfo.content.setPresent(false);


            if (includeCertificates) {
                CertificateSet certificateSet = new CertificateSet();

                // Each certificate is added with its own entry first, followed by its chain when
                // includeChain is set.
                addCertificates(certificateSet, cert, sid, includeChain);

                if (extraCert != null) {
                    addCertificates(certificateSet, extraCert, sid2, includeChain);
                }
                signedData.certificates = certificateSet;
            }

            signedData.certificates.setPresent(includeCertificates);
            signedData.signerInfos.add(signerInfo);
            // Signer order follows certificate order: signerCert first, then extraCert.
            if(extraCert!=null)
                signedData.signerInfos.add(signerInfo2);

            ContentInfo pkcs7SignedData = new ContentInfo();
            pkcs7SignedData.contentType.oid = "1.2.840.113549.1.7.2";

            pkcs7SignedData.content.value = signedData;

            return pkcs7SignedData.encode();
        } catch (Exception e) {
            // An Asn1RuntimeException passes through unchanged. Any other failure is wrapped as
            // error 220 with a description of the cause.
            if (e instanceof Asn1RuntimeException) throw (Asn1RuntimeException)e;
                throw new Asn1RuntimeException(220, "Unable to prepare signature: " +
                                         Asn1RuntimeException.describe(e));
        }
    }

    /**
     * Returns a SignerInfo holding version 1, the issuer and serial number from sid, the digest
     * algorithm, the rsaEncryption identifier and the signature value. Without signed attributes,
     * content is signed directly as the digest. With them, content becomes the messageDigest
     * attribute, and the digest of the encoded attributes is signed instead.
     */
    public static SignerInfo buildSignerInfo(byte[] content, DigestAlgorithm algorithmOid, boolean signedAttributes, ParsedCertificate sid, SigningCertificate cert) {
        SignerInfo signerInfo = new  SignerInfo();
        // Attributes are added in this order: contentType (data), signingTime (the current time),
        // then messageDigest (the given digest).
        if (signedAttributes) {
            signerInfo.leadingFlags.setPresent(true);
            ChainedTransform contentTypeAttribute = new ChainedTransform();
            contentTypeAttribute.first.oid = "1.2.840.113549.1.9.3";
            ObjectIdentifier contentTypeOid = new ObjectIdentifier();
            contentTypeOid.oid = "1.2.840.113549.1.7.1";
            contentTypeAttribute.second.add(contentTypeOid);
            signerInfo.leadingFlags.add(contentTypeAttribute);

            ChainedTransform signingTimeAttribute = new ChainedTransform();
            signingTimeAttribute.first.oid = "1.2.840.113549.1.9.5";
            SigningTime signingTime = new SigningTime();
            signingTime.setToCurrentTime();
            signingTimeAttribute.second.add(signingTime);
            signerInfo.leadingFlags.add(signingTimeAttribute);

            ChainedTransform digestAttribute = new ChainedTransform();
            digestAttribute.first.oid = "1.2.840.113549.1.9.4";
            IpAddressField digestContent = new IpAddressField();
            digestContent.value = content;
            digestAttribute.second.add(digestContent);
            signerInfo.leadingFlags.add(digestAttribute);

            // the signed attributes are digested with a SET tag
            byte[] signedAttributesWithSetTags = signerInfo.leadingFlags.encode();
            // Only the first identifier byte is replaced. The length bytes that follow are
            // unchanged, so the array remains a valid encoding.
            signedAttributesWithSetTags[0] = (byte)0x31;

            // The attribute digest replaces content. From here on the signature covers the
            // attributes, which in turn contain the original digest.
            content = computeDigest(signedAttributesWithSetTags, algorithmOid.algorithm.oid);
        }

        // Pairs the algorithm identifier with the digest bytes. Its encoding is what
        // SignatureEngine signs, using the certificate's key and key parameters.
        DataEncoder digestInfo = new DataEncoder();
        digestInfo.digestAlgorithm.algorithm = algorithmOid.algorithm;
        digestInfo.digest.value = content;

        byte[] encryptionResults = SignatureEngine.sign(digestInfo.encode(), cert.getSigningKey(), cert.getSigningKeyParams(), true);

        // Version 1 goes with identifying the signer by issuer and serial number, which are set
        // just below.
        signerInfo.headerSection.value = 1;

        signerInfo.bodySection.issuer = sid.tbs.issuer;
        signerInfo.bodySection.serialNumber = sid.tbs.serialNumber;

        signerInfo.trailerSection = algorithmOid;

        // The signature algorithm is always rsaEncryption, whatever hash is chosen.
        signerInfo.extraSection.algorithm.oid = "1.2.840.113549.1.1.1";

        signerInfo.footerSection.value = encryptionResults;

        return signerInfo;
    }

    // 1 SHA-1, 2 MD5, 3 SHA-224, 4 SHA-256, 5 SHA-384, 6 SHA-512
    public static DigestAlgorithm hashAlgorithmOid(int algorithm) {
        // The selectors are tested out of numeric order, but each maps to exactly one identifier.
        // Any other value, including 0, throws error 194. The identifiers match the ones
        // computeDigest accepts.
        DigestAlgorithm digestAlgorithm = new DigestAlgorithm();
        if (algorithm == 1) {
                digestAlgorithm.algorithm.oid ="1.3.14.3.2.26";
        } else if (algorithm == 2) {
                digestAlgorithm.algorithm.oid ="1.2.840.113549.2.5";
        } else if (algorithm == 4) {
            digestAlgorithm.algorithm.oid ="2.16.840.1.101.3.4.2.1";
        } else if (algorithm == 5) {
            digestAlgorithm.algorithm.oid ="2.16.840.1.101.3.4.2.2";
        } else if (algorithm == 6) {
            digestAlgorithm.algorithm.oid ="2.16.840.1.101.3.4.2.3";
        } else if (algorithm == 3) {
                digestAlgorithm.algorithm.oid ="2.16.840.1.101.3.4.2.4";
        } else {
            throw new Asn1RuntimeException(194, "Unrecognized hash algorithm.");
        }
        return digestAlgorithm;
    }

    public static ParsedCertificate parseIssuer(SigningCertificate cert) {
        ParsedCertificate  sid = new ParsedCertificate();
        try {
            // Any failure while parsing the encoded certificate becomes error 10280, with the
            // issuer name and serial number in the message.
            sid.parse(cert.getEncoded());
        } catch (Exception e) {
            throw new Asn1RuntimeException(10280, "Unable to parse certificate.(Issuer=" + cert.getIssuerName() + ", SerialNum=" + cert.getSerialNumber() + ")");
        }
        return sid;
    }

    public static void addCertificates(CertificateSet certificateSet, SigningCertificate cert, ParsedCertificate sid,
                                                                            boolean includeChain) {
        // The certificate itself is added first, from the already parsed sid.
        CertificateChoice certificateChoice = new CertificateChoice();
        certificateChoice.sequenceChoice = sid;
        certificateSet.add(certificateChoice);

        // When includeChain is false, or the chain is null, only the certificate itself is added.
        SigningCertificate[] chain = includeChain ? cert.getChain() : null;
        if (chain != null) {
            // The loop starts at index 1, so chain[0] is never added. Each other entry is parsed
            // again through parseIssuer and can fail with error 10280.
            for (int i = 1; i < chain.length; i++) {
                CertificateChoice nextCertificate = new CertificateChoice();
                nextCertificate.sequenceChoice = parseIssuer(chain[i]);
                certificateSet.add(nextCertificate);
            }
        }
    }

    private static byte[] computeDigest(byte[] content, String algorithm) throws Asn1RuntimeException {            
        // Maps a digest identifier to the name that MessageHasher takes. Any identifier outside
        // the six listed throws error 220, and a CryptoException from hashing is wrapped.
        String hashName = "";
        if (algorithm.equals("1.2.840.113549.2.5")) hashName = "md5";
        else if (algorithm.equals("1.3.14.3.2.26")) hashName = "sha1";
        else if (algorithm.equals("2.16.840.1.101.3.4.2.1")) hashName = "sha-256";
        else if (algorithm.equals("2.16.840.1.101.3.4.2.2")) hashName = "sha-384";
        else if (algorithm.equals("2.16.840.1.101.3.4.2.3")) hashName = "sha-512";
        else if (algorithm.equals("2.16.840.1.101.3.4.2.4")) hashName = "sha-224";
        else throw new Asn1RuntimeException(220, "Unable to compute message digest.");

        try {
            return MessageHasher.hash(hashName, content);
        } catch (CryptoException e) {
            throw new Asn1RuntimeException(e);
        }
    }

}
