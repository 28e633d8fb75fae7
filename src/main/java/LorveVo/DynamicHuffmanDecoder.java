/*
 * Decodes the header of a DEFLATE dynamic Huffman block and turns it into code lengths for the
 * literal/length and distance tables. decodeHeader can be resumed: when input runs short it
 * returns false and keeps state, index, phase and symbol, so the next call continues where it
 * stopped. After it returns true, getLiteralTree and getDistanceTree build trees from the decoded
 * lengths. Later calls stay in step 4, copy the arrays again and return true.
 */
package LorveVo;

public class DynamicHuffmanDecoder {
   /**
    * Shared by all instances; each constructor refills it with the order in which the code-length
    * code lengths appear in the stream.
    */
   private static int[] CODE_LENGTH_ORDER = new int[19];
   private int hlit;
   private int hdist;
   private byte[] literalLengths;
   private byte[] distanceLengths;
   private byte[] codeLengths;
   private byte[] codeLengthLengths;
   private HuffmanTree codeLengthTree;
   int index;
   int symbol;
   byte lastValue = 0;
   /**
    * Header step to resume from: 0 literal count, 1 distance count, 2 code-length count, 3
    * code-length code lengths, 4 combined literal and distance lengths.
    */
   int state;
   /**
    * Inside readCodeLengths, 6 means a new symbol must be decoded, and 7 means symbol already
    * holds one whose extra bits are still unread.
    */
   int phase;
   int codeLengthCount;

   public int[] codeLengthOrder() {
      int[] order = new int[19];
      order[0] = 16;
      order[1] = 17;
      order[2] = 18;
      order[3] = 0;
      order[4] = 8;
      order[5] = 7;
      order[6] = 9;
      order[7] = 6;
      order[8] = 10;
      order[9] = 5;
      order[10] = 11;
      order[11] = 4;
      order[12] = 12;
      order[13] = 3;
      order[14] = 13;
      order[15] = 2;
      order[16] = 14;
      order[17] = 1;
      order[18] = 15;
      return order;
   }

   public DynamicHuffmanDecoder() {
      CODE_LENGTH_ORDER = this.codeLengthOrder();
      this.state = 0;
   }

   /**
    * Fills lengths from index onward using tree, and returns false when input runs short or true
    * once the array is full. Symbols 0 to 15 are literal lengths. 16 repeats the previous length 3
    * to 6 times, 17 writes 3 to 10 zeros and 18 writes 11 to 138 zeros, with counts taken from 2,
    * 3 or 7 extra bits. A repeat at index 0 or past the end throws, and decodeHeader reports that
    * as a header error.
    */
   boolean readCodeLengths(BitInputStream input, byte[] lengths, HuffmanTree tree) throws ArrayIndexOutOfBoundsException {
      while(this.index < lengths.length) {
         if (this.phase == 6) {
            this.symbol = tree.decodeSymbol(input);
            if (this.symbol == -1) {
               return false;
            }

            this.phase = 7;
         }

         byte previous;
         int count;
         int i;
         switch (this.symbol) {
            case 16:
               previous = lengths[this.index - 1];
               // tryReadBits returns -1 when bits are short, which makes count 2; phase stays 7,
               // so the retry rereads only these bits. Example: bits 3 give a count of 6.
               count = 3 + input.tryReadBits(2);
               if (count == 2) {
                  return false;
               }

               this.phase = 6;

               for(i = 0; i < count; ++i) {
                  lengths[this.index++] = previous;
               }
               continue;
            case 17:
               count = 3 + input.tryReadBits(3);
               if (count == 2) {
                  return false;
               }

               this.phase = 6;

               for(i = 0; i < count; ++i) {
                  lengths[this.index++] = 0;
               }
               continue;
            case 18:
               count = 11 + input.tryReadBits(7);
               if (count == 10) {
                  return false;
               }

               this.phase = 6;

               for(i = 0; i < count; ++i) {
                  lengths[this.index++] = 0;
               }
               continue;
            default:
               lengths[this.index++] = (byte)this.symbol;
               this.phase = 6;
         }
      }

      return true;
   }

   public boolean decodeHeader(BitInputStream input) throws DigestException2 {
      try {
         int bits;
         switch(this.state) {
         case 0:
            // Each case falls through to the next, so one call finishes the whole header when
            // enough input is available.
            bits = input.readBits(5);
            if (bits == -1) {
               return false;
            }

            // Five bits give 257 to 288 literal/length codes; for example, 29 gives 286.
            this.hlit = bits + 257;
            this.state = 1;
         case 1:
            bits = input.readBits(5);
            if (bits == -1) {
               return false;
            }

            // Gives 1 to 32 distance codes.
            this.hdist = bits + 1;
            this.state = 2;
            // Literal and distance lengths are decoded as one run, so a repeat can cross from one
            // table into the other.
            this.codeLengths = new byte[this.hlit + this.hdist];
         case 2:
            bits = input.readBits(4);
            if (bits == -1) {
               return false;
            }

            // Between 4 and 19 code-length codes are sent; the entries not sent stay zero.
            this.codeLengthCount = bits + 4;
            this.codeLengthLengths = new byte[19];
            this.index = 0;
            this.state = 3;
         case 3:
            while(this.index < this.codeLengthCount) {
               bits = input.tryReadBits(3);
               if (bits == -1) {
                  return false;
               }

               // Lengths arrive in the permuted order, so the first value goes to slot 16, the
               // next to slot 17, and so on.
               this.codeLengthLengths[CODE_LENGTH_ORDER[this.index]] = (byte)bits;
               ++this.index;
            }

            this.codeLengthTree = new HuffmanTree(this.codeLengthLengths);
            this.index = 0;
            this.state = 4;
            this.phase = 6;
         case 4:
            if (this.readCodeLengths(input, this.codeLengths, this.codeLengthTree)) {
               this.literalLengths = new byte[this.hlit];
               this.distanceLengths = new byte[this.hdist];
               // The first hlit lengths form the literal table and the rest form the distance
               // table.
               System.arraycopy(this.codeLengths, 0, this.literalLengths, 0, this.literalLengths.length);
               System.arraycopy(this.codeLengths, this.literalLengths.length, this.distanceLengths, 0, this.distanceLengths.length);
               return true;
            }

            return false;
         default:
            return true;
         }
      } catch (Exception e) {
         // DigestException2 passes through unchanged; any other failure, such as an index out of
         // range from a bad repeat, becomes error 101.
         if (e instanceof DigestException2) {
            throw (DigestException2)e;
         } else {
            throw new DigestException2(101, "Error in file header");
         }
      }
   }

   /**
    * Valid only after decodeHeader has returned true; each call builds a new tree.
    */
   public HuffmanTree getLiteralTree() throws DigestException2 {
      return new HuffmanTree(this.literalLengths);
   }

   public HuffmanTree getDistanceTree() throws DigestException2 {
      return new HuffmanTree(this.distanceLengths);
   }
}
