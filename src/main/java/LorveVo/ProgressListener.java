/*
 * Callback that receives a progress value as an int.
 */
package LorveVo;

public interface ProgressListener
{
    public abstract void onProgress(int progress);
}
